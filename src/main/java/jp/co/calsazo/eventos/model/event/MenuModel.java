package jp.co.calsazo.eventos.model.event;

public class MenuModel extends ContentBlockListModuleModel{

    private static final String TAG = MenuModel.class.getSimpleName();

    public MenuModel() {
        super(2);
    }

    public MenuModel(int contentId) {
        super(2, contentId);
    }

}
