package com.iflytek.television.hipanda;

public final class R$style
{
  public static final int AppTheme = 2131296260;
  public static final int AppTheme_xms = 2131296259;
  public static final int Transparent = 2131296256;
  public static final int aboutDialg = 2131296258;
  public static final int register_tips_textview = 2131296257;
  public static final int speakFillScreen = 2131296261;
}
