package unnamed;

/**
 * @Description: 行情接口类
 */
public abstract class QuotationDataApi {

    /**
     * Public and never assigned in this class; implementations or callers must set it. Every
     * method here except getNetValue takes a ProcessListener for its result.
     */
    public  QuotationDataProvider quotationDataProvider ;
    /**
     * 获取K线
     * @param market
     * @param code
     * @param period
     * @param startDate
     * @param endDate
     * @param direction
     * @param right
     * @param fields
     * @param extraID
     * @param isSimple
     * @param listener
     */
    public abstract void getKLineData(String market, String code, final String period,
                                      String startDate,String endDate,final int direction,
                                      final int right, final String fields ,
                                      String extraID, final boolean isSimple, ProcessListener listener);
    /**
     * 获取快照
     * @param market
     * @param code
     * @param fields
     * @param extraID
     * @param listener
     */
    public abstract void getSnapShot(String market,String code,String fields,String extraID, ProcessListener listener);

   /**
     * 获取分时数据
     * @param market
     * @param code
     * @param startTime
     * @param aimDate
     * @param countBack
     * @param isIndex
     * @param listener
     */
    public abstract void  getMinutes(String market,String code,String startTime,String aimDate,
                                     int countBack,boolean isIndex,ProcessListener listener);

    /**
     * 获取基金的净值
     * @param market
     * @param code
     * @param aimDate
     * @param direction
     * @param countBack
     */
    public abstract void getNetValue(String market,String code,final String aimDate,
                                                      final int direction,final int countBack);
}
