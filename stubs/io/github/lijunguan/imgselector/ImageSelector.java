// Stand-in for the image selector library's ImageSelector: the chained settings, then startSelect opens ImageSelectorActivity for a result.
package io.github.lijunguan.imgselector;

import android.app.Activity;
import android.content.Intent;

/**
 * The chosen paths come back in onActivityResult (request code 4132) as the String ArrayList extra
 * "selected_result". Select model 1 picks up to maxCount images; any other model picks one.
 */
public class ImageSelector {

    public static final int REQUEST_SELECT_IMAGE = 4132;
    public static final String SELECTED_RESULT = "selected_result";

    static final String EXTRA_SELECT_MODEL = "select_model";
    static final String EXTRA_MAX_COUNT = "max_count";
    static final String EXTRA_GRID_COLUMNS = "grid_columns";
    static final String EXTRA_SHOW_CAMERA = "show_camera";
    static final String EXTRA_TOOLBAR_COLOR = "toolbar_color";

    private static ImageSelector instance;

    private int selectModel = 1;
    private int maxCount = 9;
    private int gridColumns = 3;
    private boolean showCamera = true;
    private int toolbarColor = 0xff373c3d;

    private ImageSelector() {
    }

    public static synchronized ImageSelector getInstance() {
        if (instance == null) {
            instance = new ImageSelector();
        }
        return instance;
    }

    public ImageSelector setSelectModel(int selectModel) {
        this.selectModel = selectModel;
        return this;
    }

    public ImageSelector setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImageSelector setGridColumns(int gridColumns) {
        this.gridColumns = gridColumns;
        return this;
    }

    public ImageSelector setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImageSelector setToolbarColor(int toolbarColor) {
        this.toolbarColor = toolbarColor;
        return this;
    }

    public void startSelect(Activity activity) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(EXTRA_SELECT_MODEL, selectModel);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(EXTRA_GRID_COLUMNS, gridColumns);
        intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
        intent.putExtra(EXTRA_TOOLBAR_COLOR, toolbarColor);
        activity.startActivityForResult(intent, REQUEST_SELECT_IMAGE);
    }
}
