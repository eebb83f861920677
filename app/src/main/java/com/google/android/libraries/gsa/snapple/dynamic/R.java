package com.google.android.libraries.gsa.snapple.dynamic;

public final class R {

  public static final class color {

    public static final int streaming_text_recognized_text_color = 0x7f0c0002;
    public static final int streaming_text_pending_text_color = 0x7f0c0003;
  }

  public static final class dimen {

    public static final int help_card_height = 0x7f0d000b;
  }

  public static final class id {

    public static final int snapple_view = 0x7f05047d;
    public static final int snapple_help_card = 0x7f050478;
    public static final int help_card_title = 0x7f050479;
    public static final int help_card_detail_line1 = 0x7f05047a;
    public static final int help_card_detail_line2 = 0x7f05047b;
    public static final int help_card_detail_line3 = 0x7f05047c;
    public static final int snapple_mic_button = 0x7f050480;
    public static final int snapple_mic_logo_view = 0x7f050481;
    public static final int snapple_mic_remove_text_view = 0x7f05047f;
    public static final int snapple_mic_remove_box = 0x7f05047e;
  }

  public static final class layout {
    public static final int snapple_help_card = 0x7f0401da;
    public static final int snapple_view_layout = 0x7f0401db;
  }

  public static final class string {
    public static final int content_description_none = 0x7f0b0016;
    public static final int vs_hint_tap_to_speak = 0x7f0b0017;
    public static final int vs_hint_tap_to_finish = 0x7f0b0018;
    public static final int vs_hint_tap_to_cancel = 0x7f0b0019;
    public static final int help_card_hint_tap_to_dismiss = 0x7f0b0015;
  }
}
