/*
 * Builds the ordered rows of the live map drawer for one content id and holds each row's data.
 * createDrawerListViewModels walks the drawer layout entries from LiveMapWorker, queries the
 * matching worker for each section, and flattens each non-empty section into a title row followed
 * by its detail rows or a single recycler row. Every row is made by createDrawerListViewModel,
 * which sets the type and allocates only that type's sub-model, so readers such as
 * TopDrawerAdapter must use the getter that matches getType.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.drawer.model;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.CategoryEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapDrawerLayoutEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapPurposeEntity;
import jp.co.calsazo.eventos.db.event.viewEntity.LiveMapDrawerContentViewEntity;
import jp.co.calsazo.eventos.db.event.worker.CategoryWorker;
import jp.co.calsazo.eventos.db.event.worker.LiveMapWorker;

public class DrawerListViewModel {

    /**
     * Unknown is the starting type of every instance and gets no sub-model.
     */
    public enum Type {
        Title, PlaceDetail, CategoryDetail, Purpose, FavoriteRecycler, RecommendRecycler, Unknown
    }

    /**
     * Left as Unknown unless createDrawerListViewModel sets it.
     */
    private Type type = Type.Unknown;
    private int contentId;

    /**
     * For instances built by createDrawerListViewModel, at most one of these five is non-null: the
     * one matching type.
     */
    private TitleModel titleModel = null;
    private PlaceDetailModel placeDetailModel = null;
    private CategoryDetailModel categoryDetailModel = null;
    private PurposeModel purposeModel = null;
    private ContentRecyclerModel contentRecyclerModel = null;

    public static class TitleModel {
        public String title;
    }

    public static class PlaceDetailModel {
        public LiveMapDrawerContentViewEntity entity;
    }

    public static class CategoryDetailModel {
        public CategoryEntity entity;
    }

    public static class PurposeModel {
        public List<LiveMapPurposeEntity> entities;
    }

    public static class ContentRecyclerModel {
        public List<LiveMapDrawerContentViewEntity> entities;
    }

    /**
     * Sections appear in the order the layout entries are returned, and a section with no data
     * adds nothing, not even its title. Example: entries for category with three categories,
     * favorite with no content, and purpose with two purposes give five rows: Title, three
     * CategoryDetail, and one Purpose.
     */
    public static List<DrawerListViewModel> createDrawerListViewModels(int content_id) {
        List<DrawerListViewModel> models = new ArrayList<>();

        for (LiveMapDrawerLayoutEntity entity : (new LiveMapWorker()).getDrowerLayoutByContentId(content_id)) {
            DrawerListViewModel viewModel = null;
            // The null check comes first so entity.enable is never read on a null entry; disabled
            // and unknown-type entries are skipped too.
            if (entity == null || !entity.enable || entity.getType() == LiveMapDrawerLayoutEntity.Type.unknown)
                continue;

            switch (entity.getType()) {
                case category:
                    List<DrawerListViewModel> categoryModels = getModelsByCategory(content_id);

                    // Checking before adding the title keeps a heading from appearing with no rows
                    // under it.
                    if (categoryModels == null || categoryModels.size() == 0)
                        break;

                    models.add(getModelByTitle(content_id, entity));
                    models.addAll(categoryModels);

                    break;
                case place:
                    List<DrawerListViewModel> placeModels = getModelsByPlace(content_id);

                    if (placeModels == null || placeModels.size() == 0)
                        break;

                    models.add(getModelByTitle(content_id, entity));
                    models.addAll(placeModels);

                    break;
                case favorite:
                    viewModel = getModelByFavorite(content_id);

                    // All favorite content sits in one FavoriteRecycler row, so this section adds
                    // exactly two rows: its title and that recycler row.
                    if (viewModel == null
                            || viewModel.contentRecyclerModel == null
                            || viewModel.contentRecyclerModel.entities == null
                            || viewModel.contentRecyclerModel.entities.size() == 0)
                        break;

                    models.add(getModelByTitle(content_id, entity));
                    models.add(viewModel);

                    break;
                case recommend:
                    viewModel = getModelByRecommend(content_id);

                    if (viewModel == null
                            || viewModel.contentRecyclerModel == null
                            || viewModel.contentRecyclerModel.entities == null
                            || viewModel.contentRecyclerModel.entities.size() == 0)
                        break;

                    models.add(getModelByTitle(content_id, entity));
                    models.add(viewModel);

                    break;
                case purpose:
                    viewModel = getModelByPurpose(content_id);

                    if (viewModel == null
                            || viewModel.purposeModel == null
                            || viewModel.purposeModel.entities == null
                            || viewModel.purposeModel.entities.size() == 0)
                        break;

                    // Purpose sections get no title row; the single Purpose row is added alone.
                    models.add(viewModel);

                    break;
            }
        }

        return models;
    }

    /**
     * The heading text is the layout entry's value field.
     */
    public static DrawerListViewModel getModelByTitle(int content_id, LiveMapDrawerLayoutEntity entity) {
        DrawerListViewModel viewModel = createDrawerListViewModel(content_id, Type.Title);
        viewModel.titleModel.title = entity.value;

        return viewModel;
    }

    /**
     * The entities come straight from the worker and may be null or empty;
     * createDrawerListViewModels checks that before using the row.
     */
    public static DrawerListViewModel getModelByRecommend(int content_id) {
        DrawerListViewModel viewModel = createDrawerListViewModel(content_id, Type.RecommendRecycler);
        viewModel.contentRecyclerModel.entities = (new LiveMapWorker()).getRecommendContent(content_id);

        return viewModel;
    }

    public static DrawerListViewModel getModelByFavorite(int content_id) {
        DrawerListViewModel viewModel = createDrawerListViewModel(content_id, Type.FavoriteRecycler);
        viewModel.contentRecyclerModel.entities = (new LiveMapWorker()).getFavoriteContent(content_id);

        return viewModel;
    }

    /**
     * One PlaceDetail row per place entity, in worker order; the result is an empty list, never
     * null, when there are none.
     */
    public static List<DrawerListViewModel> getModelsByPlace(int content_id) {
        List<DrawerListViewModel> models = new ArrayList<>();

        for (LiveMapDrawerContentViewEntity resource : (new LiveMapWorker()).getPlaceContent(content_id)) {
            DrawerListViewModel viewModel = createDrawerListViewModel(content_id, Type.PlaceDetail);
            viewModel.placeDetailModel.entity = resource;

            models.add(viewModel);
        }

        return models;
    }

    public static List<DrawerListViewModel> getModelsByCategory(int content_id) {
        List<DrawerListViewModel> models = new ArrayList<>();

        // Categories come from CategoryWorker rather than LiveMapWorker, one CategoryDetail row
        // each.
        for (CategoryEntity resource : (new CategoryWorker()).getCategoryByLivemap(content_id)) {
            DrawerListViewModel viewModel = createDrawerListViewModel(content_id, Type.CategoryDetail);
            viewModel.categoryDetailModel.entity = resource;

            models.add(viewModel);
        }

        return models;
    }

    public static DrawerListViewModel getModelByPurpose(int content_id) {
        DrawerListViewModel viewModel = createDrawerListViewModel(content_id, Type.Purpose);
        viewModel.purposeModel.entities = (new LiveMapWorker()).getPurposeByContentId(content_id);

        return viewModel;
    }

    /**
     * Allocating the matching sub-model here lets the factory methods above fill its fields
     * without a null check; a type such as Unknown gets none.
     */
    private static DrawerListViewModel createDrawerListViewModel(int content_id, Type type) {
        DrawerListViewModel viewModel = new DrawerListViewModel();
        viewModel.contentId = content_id;
        viewModel.type = type;

        switch (type) {
            case Title:
                viewModel.titleModel = new TitleModel();
                break;
            case PlaceDetail:
                viewModel.placeDetailModel = new PlaceDetailModel();
                break;
            case CategoryDetail:
                viewModel.categoryDetailModel = new CategoryDetailModel();
                break;
            case Purpose:
                viewModel.purposeModel = new PurposeModel();
                break;
            case FavoriteRecycler:
            case RecommendRecycler:
                viewModel.contentRecyclerModel = new ContentRecyclerModel();
                break;
            default:
                break;
        }

        return viewModel;
    }

    /**
     * Each getter returns null unless getType() matches its model; contentRecyclerModel serves
     * both FavoriteRecycler and RecommendRecycler.
     */
    public TitleModel getTitleModel() {
        return this.titleModel;
    }

    public PlaceDetailModel getPlaceDetailModel() {
        return this.placeDetailModel;
    }

    public CategoryDetailModel getCategoryDetailModel() {
        return this.categoryDetailModel;
    }

    public PurposeModel getPurposeModel() {
        return this.purposeModel;
    }

    public ContentRecyclerModel getContentRecyclerModel() {
        return this.contentRecyclerModel;
    }

    public Type getType() {
        return this.type;
    }
}
