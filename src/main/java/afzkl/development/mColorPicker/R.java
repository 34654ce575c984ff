package afzkl.development.mColorPicker;

public final class R {
    public static final class drawable {
        public static final int icon=0x7f02000b;
    }
    public static final class id {
        public static final int cancelButton=0x7f0b0013;
        public static final int cancel_button=0x7f0b0010;
        public static final int color_picker_view=0x7f0b000c;
        public static final int current_colors=0x7f0b0011;
        public static final int new_color_panel=0x7f0b000e;
        public static final int okButton=0x7f0b0012;
        public static final int ok_button=0x7f0b000f;
        public static final int old_color_panel=0x7f0b000d;
    }
    public static final class layout {
        public static final int activity_color_picker=0x7f030002;
        public static final int dialog_color_picker=0x7f030003;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int cancel_text=0x7f060004;
        public static final int newColor=0x7f060002;
        public static final int ok_text=0x7f060003;
        public static final int oldColor=0x7f060001;
    }
    public static final class xml {
        public static final int main=0x7f040000;
    }
}
