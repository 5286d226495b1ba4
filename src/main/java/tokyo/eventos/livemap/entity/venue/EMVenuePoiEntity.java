package tokyo.eventos.livemap.entity.venue;

import java.util.ArrayList;
import java.util.HashMap;

import tokyo.eventos.livemap.constant.EMConstants;
import tokyo.eventos.livemap.entity.EMLocationEntity;

/**
 * ベニューPiontOfInterest
 */
public class EMVenuePoiEntity {
    /**
     * The id is also the key, as a decimal string, into EMConstants.BOOTHS for favorite and html,
     * so until it is set those lookups use "0".
     */
    private int id = 0;
    private String name = "";
    private EMLocationEntity location = new EMLocationEntity();
    private String keywords = "";
    private ArrayList<EMVenueTagEntity> tags = new ArrayList<>();
    private String contentText = "";
    private String contentUrl = "";
    private String image = "";
    private String booth = "";
    private boolean selected = false;
    private boolean favorite = false;

    /**
     * エリアに含まれるPOI
     */
    private EMVenueAreaEntity area = null;

    /**
     * ゲッター
     *
     * @return int
     */
    public int getId() {
        return id;
    }

    /**
     * セッター
     *
     * @param id int
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 名前指定
     *
     * @return 名前
     */
    public String getName() {
        return name;
    }

    /**
     * 名前設定
     *
     * @param name String
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * ロケーション指定
     *
     * @return EMLocationEntity
     */
    public EMLocationEntity getLocation() {
        return location;
    }

    /**
     * ロケーション指定
     *
     * @param location EMLocationEntity
     */
    public void setLocation(EMLocationEntity location) {
        this.location = location;
    }

    /**
     * キーワードを取得
     *
     * @return キーワード
     */
    public String getKeywords() {
        return keywords;
    }

    /**
     * キーワード設定
     *
     * @param keywords String
     */
    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /**
     * タグを取得
     *
     * @return タグ
     */
    public ArrayList<EMVenueTagEntity> getTags() {
        return tags;
    }

    /**
     * タグ設定
     *
     * @param tags ArrayList
     */
    public void setTags(ArrayList<EMVenueTagEntity> tags) {
        this.tags = tags;
    }

    /**
     * 文を取得
     *
     * @return String
     */
    public String getContentText() {
        return contentText;
    }

    /**
     * URLアドレスを取得
     *
     * @return URL
     */
    public String getContentUrl() {
        return contentUrl;
    }

    /**
     * 文を設定
     *
     * @param contentText String
     */
    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    /**
     * URLアドレスを設定
     *
     * @param contentUrl String
     */
    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    /**
     * 画像指定
     *
     * @return 画像
     */
    public String getImage() {
        return image;
    }

    /**
     * 画像設定
     *
     * @param image String
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * ブースを取得
     *
     * @return String
     */
    public String getBooth() {
        return booth;
    }

    /**
     * ブース設定
     *
     * @param booth String
     */
    public void setBooth(String booth) {
        this.booth = booth;
    }

    /**
     * お気に入る
     * @return boolean
     */
    public boolean isFavorite() {
        // An entry in BOOTHS that has a "favorite" key overrides the field, so setFavorite has no
        // visible effect for such a POI. Boolean.valueOf yields true only for "true" in any case;
        // any other value, including null, gives false.
        HashMap<String, String> hash = EMConstants.BOOTHS.get(String.valueOf(id));
        if (hash == null) {
            return favorite;
        }else{
            if(hash.containsKey("favorite")){
                return Boolean.valueOf(hash.get("favorite"));
            }else{
                return favorite;
            }

        }
    }

    /**
     * お気に入る指定
     * @param favorite boolean
     */
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * 選択指定
     * @param selected boolean
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 選択
     * @return boolean
     */
    public boolean isSelected(){
        return selected;
    }

    /**
     * エリア設置
     * @param area EMVenueAreaEntity
     */
    public void setArea(EMVenueAreaEntity area){
        this.area = area;
    }

    /**
     * エリアを取得
     * @return EMVenueAreaEntity
     */
    public EMVenueAreaEntity getArea(){
        return this.area;
    }

    /**
     * URLを持っているか
     *
     * @return boolean boolean
     */
    public boolean hasUrl() {
        // Null and the empty string both count as having no URL.
        return contentUrl != null && contentUrl.length() > 0;
    }

    /**
     * htmlを持っているか
     *
     * @return boolean boolean
     */
    public boolean hasHtml() {
        // True only when BOOTHS has an entry for this id and that entry maps "html" to a non-null
        // value.
        return getHtml() != null;
    }

    /**
     * html文書を取得
     *
     * @return ドキュメント
     */
    public String getHtml() {
        // Null either when BOOTHS has no entry for the id or when the entry has no "html" key.
        HashMap<String, String> hash = EMConstants.BOOTHS.get(String.valueOf(id));
        if (hash == null) {
            return null;
        } else {
            return hash.get("html");
        }
    }

    /**
     * 比較
     *
     * @param obj Object
     * @return boolean
     */
    @Override
    public boolean equals(Object obj) {
        // nullの判定
        if (obj == null) return false;

        // クラスの同一判定
        if (obj == this) return true;

        // クラスの同一性判定
        if (!(obj instanceof EMVenuePoiEntity)) return false;

        EMVenuePoiEntity entity = ((EMVenuePoiEntity) obj);

        // Equality is by id alone, so two POIs with the same id but different names or tags are
        // equal, and list contains/indexOf match on id.
        return this.id == entity.getId();
    }

    /**
     * 文字列化
     *
     * @return 文字列
     */
    @Override
    public String toString() {
        // Leaves out contentUrl, image, booth, selected, favorite and area.
        return "***** log EMVenuePoiEntity *****\n" +
                "id = " + id + "\n" +
                "name = '" + name + "'\n" +
                "location = " + location + "\n" +
                "keywords = '" + keywords + "'\n" +
                "tags = " + tags + "\n" +
                "contentText = '" + contentText + "'\n" +
                "+++++ end EMVenuePoiEntity +++++";
    }


}
