package com.quanorio.tougu.stock;

//复权
    public enum Stock$RightStyle
    {
      /**
       * Price adjustment modes. StockView.getRightStyle returns rsBack unless a subclass overrides
       * it.
       */
      rsNone, //不复权
      rsBack, //后复权
      rsPrior //前复权
    }
