package com.renvavan.ripplebutton;

public final class R {

    public static final class attr {
        public static final int buttonColor = 2130772235;
        public static final int rippleColor = 2130772205;
    }

    public static final class dimen {
        public static final int button_inset_horizontal_material = 2131165265;
        public static final int button_inset_vertical_material = 2131165266;
        public static final int button_padding_horizontal_material = 2131165267;
        public static final int button_padding_vertical_material = 2131165268;
        public static final int control_corner_material = 2131165272;
    }

    public static final class drawable {
        public static final int btn_default_disabled_focused_ripple = 2130837580;
        public static final int btn_default_disabled_ripple = 2130837581;
        public static final int btn_default_focused_ripple = 2130837582;
        public static final int btn_default_material = 2130837583;
        public static final int btn_default_material_shape = 2130837584;
        public static final int btn_default_normal_ripple = 2130837585;
        public static final int btn_default_pressed_ripple = 2130837586;
        public static final int btn_default_ripple = 2130837587;
    }

    public static final class string {
        public static final int app_name = 2131099684;
    }

    public static final class styleable {
        public static final int RippleButton_buttonColor = 1;
        public static final int RippleButton_rippleColor = 0;
        public static final int[] RippleButton = {2130772205, 2130772235};
    }
}
