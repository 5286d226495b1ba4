/*
 * Stores report RSS feed XML through the contents database DAO and turns a stored feed into a list
 * of RssModel items. getById loads an entity and passes its xml to parseRssXml, which walks the
 * document with a pull parser and fills one model per item element. An item's image comes from its
 * first https enclosure url, or failing that from the first img tag in its raw description via
 * getImageTagUrl. Parse errors are only logged.
 */
package jp.co.calsazo.eventos.db.event.worker;

import android.util.Xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.calsazo.eventos.common.debug.DebugLog;
import jp.co.calsazo.eventos.db.base.worker.BaseWorker;
import jp.co.calsazo.eventos.db.event.entity.ReportRssEntity;
import jp.co.calsazo.eventos.model.event.RssModel;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ReportRssWorker extends BaseWorker {

    private final static String TAG = ReportRssWorker.class.getSimpleName();

    /**
     * Matches a whole img tag that has a src attribute; the lookahead only checks that src is
     * present, so the match is the full tag text, which getImageTagUrl searches again.
     */
    Pattern patternImgTag = Pattern.compile("<img\\b" +
            "(?=\\s)" +                  // IMG is on whole tag (not i.e. IMGFOO)
            "(?=(?:[^>=]|='[^']*'|=\"[^\"]*\"|=[^'\"][^\\s>]*)*?\\ssrc=['\"]" +
            "([^\"]*)['\"]?)" +               // Capture SRC into group 1
            "(?:[^>=]|='[^']*'|=\"[^\"]*\"|=[^'\"\\s]*)*\"\\s?\\/?>");

    Pattern patternImgUrl = Pattern.compile("(https[^\\s]+(jpg|jpeg|png|tiff)\\b)");

    public void insert(final ReportRssEntity reportRssEntity) {
        contentsDb.ReportRssDao().insert(reportRssEntity);
    }

    public void updateXml(int id, String xml) {
        contentsDb.ReportRssDao().updateXml(id, xml);
    }

    public ReportRssEntity getEntityById(int id) {
        return contentsDb.ReportRssDao().getById(id);
    }

    /**
     * Returns null when no row has this id, but a list, possibly empty, when the row exists.
     */
    public List<RssModel> getById(int id) {
        ReportRssEntity rssEntity = getEntityById(id);
        if (rssEntity == null) {
            return null;
        }
        return parseRssXml(rssEntity.xml);
    }

    public void deleteAll() {
        contentsDb.ReportRssDao().deleteAll();
    }

    public List<RssModel> parseRssXml(final String xml) {
        List<RssModel> result = new ArrayList<RssModel>();
        RssModel rssModel = new RssModel();
        XmlPullParser xmlPullParser = Xml.newPullParser();

        try {
            xmlPullParser.setInput(new StringReader(xml));
        } catch (XmlPullParserException e) {
            DebugLog.d(TAG, "Error");
        }

        // -1 before any item, 1 inside one, 0 after one closes; text is only read while this is 1.
        int itemState = -1;
        String xmlTag = null;
        String imageUrl = "";
        String description = "";
        try {
            for (int eventType = xmlPullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlPullParser.next()) {
                if (eventType == XmlPullParser.START_TAG) {
                    xmlTag = xmlPullParser.getName();

                    if (xmlTag.equals("item")) {
                        rssModel = new RssModel();
                        itemState = 1;
                        continue;

                    } else if (xmlTag.equals("enclosure") && itemState == 1) {
                        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
                            if (xmlPullParser.getAttributeName(i).equals("url") && xmlPullParser.getAttributeValue(i).startsWith("https://")) {
                                imageUrl = xmlPullParser.getAttributeValue(i);
                                rssModel.setImageUrl(xmlPullParser.getAttributeValue(i));
                                break;
                            }
                        }
                    }

                } else if (eventType == XmlPullParser.END_TAG) {
                    if (xmlPullParser.getName().equals("item")) {
                        // Falls back to an img tag in the unstripped description only when no
                        // enclosure gave an https url.
                        if (imageUrl.isEmpty() && !description.isEmpty()) {
                            String imageTagUrl = getImageTagUrl(description);
                            if (!imageTagUrl.isEmpty()) {
                                rssModel.setImageUrl(imageTagUrl);
                            }
                        }
                        result.add(rssModel);
                        // Reset for each item so one item's image or description never carries
                        // into the next.
                        imageUrl = "";
                        description = "";
                        itemState = 0;
                    }

                } else if (eventType == XmlPullParser.TEXT) {
                    String content = xmlPullParser.getText();
                    if (itemState == 1) {
                        if (xmlTag.equals("title")) {
                            rssModel.setTitle(content);
                        }

                        if (xmlTag.equals("link")) {
                            rssModel.setLink(content);
                        }

                        if (xmlTag.equals("description")) {
                            // The raw HTML is kept for the image fallback before the text is
                            // stripped.
                            description = content;
                            // Remove whitespace and line breaks, then HTML tags
                            content = content.replaceAll("[ \\t\\r\\n]", "");
                            // Non-greedy, so each tag is removed on its own; because whitespace
                            // went first, "<p>Hi there</p>" becomes "Hithere".
                            content = content.replaceAll("<.+?>", "");
                            rssModel.setDescription(content);
                        }

                        if (xmlTag.equals("date") || xmlTag.equals("pubDate")) {
                            rssModel.setDate(content);
                        }

                        if (xmlTag.equals("author")) {
                            rssModel.setAuthor(content);
                        }
                        // Clearing the tag means only the first text after a start tag is stored,
                        // so whitespace between an end tag and the next start tag cannot overwrite
                        // the field just set.
                        xmlTag = "";
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.d(TAG, "Error");
        }
        // Items completed before an exception stay in the returned list.
        return result;
    }

    /**
     * Returns "" when there is no img tag or no matching https image URL in it, which parseRssXml
     * treats as no image.
     */
    public String getImageTagUrl(String htmlTag) {
        Matcher matcher = patternImgTag.matcher(htmlTag);
        if (matcher.find()) {
            Matcher matcherUrl = patternImgUrl.matcher(matcher.group());
            if (matcherUrl.find()) {
                return matcherUrl.group();
            }
        }
        return "";
    }

}
