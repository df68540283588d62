package com.quanorio.tougu.stock;

/**
 * Theme choices passed to changeTheme, which StockView leaves as a no-op.
 */
public enum Stock$ThemeStyle
    {
      Default_Theme, //默认主题
      White_Theme //白色主题
    }
