/*
 * Mutable holder for one RSS item's text fields, filled through the setters or directly through
 * the public fields. getConvertAuther turns the stored author string into a display name.
 */
package jp.co.calsazo.eventos.model.event;

/**
 * RSSの記事
 */
public class RssModel {
    public String title;
    public String link;
    public String description;
    public String date;
    public String author;
    public String imageUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * 表示用の著者名
     * RSS2.0 の author は "メールアドレス (名前)" の形式なので名前だけを返す
     */
    public String getConvertAuther() {
        // With no author set, the display name is "" rather than null.
        if (author == null) {
            return "";
        }
        int start = author.indexOf('(');
        int end = author.lastIndexOf(')');
        // Takes the text between the first '(' and the last ')', so "mail (Name)" gives "Name".
        // Without a '(' followed later by a ')', the whole trimmed string is returned, so "Name"
        // stays "Name".
        if (start >= 0 && end > start) {
            return author.substring(start + 1, end).trim();
        }
        return author.trim();
    }
}
