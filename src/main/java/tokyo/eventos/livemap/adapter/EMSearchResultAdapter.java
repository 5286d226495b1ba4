/*
 * Holds three lists: all POIs to search, a history of picked POIs, and the result list whose rows
 * are shown. An empty search word makes the results point at the history list itself. After that,
 * addToHistory changes the shown rows without a new search, though the view only sees the change
 * after a refresh. A non-empty word builds a new list of the POIs whose name or keywords contain
 * it, ignoring case.
 */
package tokyo.eventos.livemap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import tokyo.eventos.livemap.R;
import tokyo.eventos.livemap.entity.venue.EMVenuePoiEntity;

/**
 * POIの検索結果 (名前かキーワードに検索語を含むPOI。検索語が空のときは選んだことのあるPOIの履歴)
 */
public class EMSearchResultAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<EMVenuePoiEntity> poiEntities;
    private ArrayList<EMVenuePoiEntity> historyEntities = new ArrayList<>();
    private ArrayList<EMVenuePoiEntity> resultEntities = new ArrayList<>();

    public EMSearchResultAdapter(Context context, ArrayList<EMVenuePoiEntity> poiEntities) {
        this.context = context;
        this.poiEntities = poiEntities;
        // The history list starts empty, so the list has no rows until the first addToHistory or
        // search.
        this.resultEntities = historyEntities;
    }

    public void setSearchWord(String searchWord) {
        // searchWord must not be null. Callers pass "" to show the history.
        if (searchWord.isEmpty()) {
            resultEntities = historyEntities;
        } else {
            // Both sides are lowercased with Locale.ROOT, so the match does not depend on the
            // device locale. For example, "Cafe" matches keywords such as "CAFE, drinks".
            String word = searchWord.toLowerCase(Locale.ROOT);
            ArrayList<EMVenuePoiEntity> results = new ArrayList<>();
            for (EMVenuePoiEntity poi : poiEntities) {
                if (contains(poi.getName(), word) || contains(poi.getKeywords(), word)) {
                    results.add(poi);
                }
            }
            // The results keep the order of poiEntities, and each POI appears at most once even
            // when its name and keywords both match.
            resultEntities = results;
        }
        notifyDataSetChanged();
    }

    /**
     * Moves the POI to the front, using equals for removal. Picking A, then B, then A again leaves
     * [A, B]. The list is not refreshed here.
     */
    public void addToHistory(EMVenuePoiEntity poiEntity) {
        historyEntities.remove(poiEntity);
        historyEntities.add(0, poiEntity);
    }

    private static boolean contains(String text, String word) {
        // A POI with a null name or null keywords fails only that half of the test.
        return text != null && text.toLowerCase(Locale.ROOT).contains(word);
    }

    @Override
    public int getCount() {
        return resultEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return resultEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the POI id, so the same POI keeps its id in the history list and in any
        // result list.
        return resultEntities.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_em_search_result, parent, false);
        }
        EMVenuePoiEntity poi = resultEntities.get(position);

        TextView nameText = (TextView) convertView.findViewById(R.id.name_text);
        nameText.setText(poi.getName());

        TextView boothText = (TextView) convertView.findViewById(R.id.booth_text);
        boothText.setText(poi.getBooth());

        return convertView;
    }
}
