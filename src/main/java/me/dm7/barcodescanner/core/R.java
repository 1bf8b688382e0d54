package me.dm7.barcodescanner.core;

public final class R {
    public static final class color {
        public static final int viewfinder_border = 2131034218;
        public static final int viewfinder_laser = 2131034219;
        public static final int viewfinder_mask = 2131034220;
    }
    public static final class id {
        public static final int camera_preview = 2131230779;
        public static final int view_finder_view = 2131231056;
    }
    public static final class integer {
        public static final int viewfinder_border_length = 2131296266;
        public static final int viewfinder_border_width = 2131296267;
    }
    public static final class layout {
        public static final int merge_camera_preview_view_finder = 2131361860;
    }
}
