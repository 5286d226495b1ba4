/*
 * Groups an image's file, mime type, size, height and width for embedding into entities, where a
 * prefix keeps each copy's columns apart.
 */
package jp.co.calsazo.eventos.db.base.entity;

import androidx.room.ColumnInfo;

public class ImageObject {

    @ColumnInfo(name = "file")
    public String file;

    @ColumnInfo(name = "mime")
    public String mime;

    @ColumnInfo(name = "size")
    public int size;

    @ColumnInfo(name = "height")
    public int height;

    @ColumnInfo(name = "width")
    public int width;
}
