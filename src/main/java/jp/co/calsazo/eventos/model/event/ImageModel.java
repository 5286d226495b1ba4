/*
 * Holds an image URI and a file name, exposed through plain getters.
 */
package jp.co.calsazo.eventos.model.event;

public class ImageModel {
	public String image_uri;
	public String filename;


	public String getImageUri() {
		return this.image_uri;
	}

    public String getFilename() {
    	return this.filename;
    }
}
