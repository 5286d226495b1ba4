/*
 * Lists POIs from the venue model, filtered by a search word, and reports the one the user taps.
 * The adapter gets all POI entities once, at construction; setSearchWord passes each new word to
 * it and then shows a no-data panel only when the word is non-empty and the adapter has no rows. A
 * tap records the POI in the adapter's history before the listener is called. show and hide change
 * visibility and keep a flag that isVisible returns.
 */
package tokyo.eventos.livemap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import tokyo.eventos.livemap.R;
import tokyo.eventos.livemap.adapter.EMSearchResultAdapter;
import tokyo.eventos.livemap.entity.venue.EMVenuePoiEntity;
import tokyo.eventos.livemap.model.EMVenueModel;

public class EMSearchResultView extends RelativeLayout {
    // Interfaces
    public interface SearchResultListener {
        void onPoiSelected(EMVenuePoiEntity entity);
    }

    // Variables
    private Context context;
    private ListView listView;
    private EMSearchResultAdapter adapter;
    private SearchResultListener listener;

    private String searchWord = "";
    private boolean visible = false;

    // Initializers
    public EMSearchResultView(Context context) {
        this(context, null);
    }

    public EMSearchResultView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EMSearchResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Initialize layout
        View layout = LayoutInflater.from(context).inflate(R.layout.view_search_result, this, false);
        addView(layout);

        EMVenueModel venueModel = EMVenueModel.getInstance(context);
        this.listView = findViewById(R.id.search_result_list_view);

        // The model's POI list is read once, here; setSearchWord changes only the filter word.
        adapter = new EMSearchResultAdapter(context, venueModel.getAllPoiEntities());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EMVenuePoiEntity entity = (EMVenuePoiEntity) adapter.getItem(position);
                // History is updated before the listener runs, so the selection is already
                // recorded when the listener acts on it.
                adapter.addToHistory(entity);

                if (listener != null) listener.onPoiSelected(entity);
            }
        });
    }

    // Show/Hide
    public void show() {
        this.setVisibility(View.VISIBLE);
        this.visible = true;
    }

    public void hide() {
        this.setVisibility(View.GONE);
        this.visible = false;
    }

    public boolean isVisible() {
        return visible;
    }

    // Setter
    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
        adapter.setSearchWord(searchWord);

        RelativeLayout noDataView = findViewById(R.id.no_data_view);
        // getCount is read right after the adapter gets the word. An empty word always hides the
        // panel, even with zero rows; e.g. "abc" with 0 rows shows it, and "abc" with 3 rows hides
        // it.
        if (searchWord.isEmpty() || adapter.getCount() != 0) {
            noDataView.setVisibility(GONE);
        } else {
            noDataView.setVisibility(VISIBLE);
        }
    }

    public void setListener(SearchResultListener listener) {
        this.listener = listener;
    }
}
