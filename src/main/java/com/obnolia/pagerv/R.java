package com.obnolia.pagerv;

public final class R {
    public static final class attr {
        public attr() {
        }

        public static final int layoutManager = 2130772204;
        public static final int reverseLayout = 2130772206;
        public static final int spanCount = 2130772205;
        public static final int stackFromEnd = 2130772207;
    }

    public static final class dimen {
        public dimen() {
        }

        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165296;
    }

    public static final class id {
        public id() {
        }

        public static final int item_touch_helper_previous_elevation = 2131492869;
    }

    public static final class styleable {
        public styleable() {
        }

        public static final int[] RecyclerView = new int[]{16842948, 16842993, 2130772204, 2130772205, 2130772206, 2130772207};
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;

    }
}
