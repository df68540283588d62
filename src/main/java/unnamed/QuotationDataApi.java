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
     * @param type
     * @param period
     * @param maxId
     * @param minIndex
     * @param count
     * @param exchange
     * @param suffix
     * @param isShowDialog
     * @param listener
     */
    public abstract void getKLineData(String market, String code, String type, String period,
                                      String maxId, int minIndex, int count, String exchange,
                                      String suffix, boolean isShowDialog, ProcessListener listener);
    /**
     * 获取快照
     * @param market
     * @param code
     * @param type
     * @param listener
     */
    public abstract void getSnapShot(String market,String code,String type, ProcessListener listener);

   /**
     * 获取分时数据
     * @param market
     * @param code
     * @param type
     * @param period
     * @param maxId
     * @param isShowDialog
     * @param listener
     */
    public abstract void  getMinutes(String market,String code,String type,String period,
                                     int maxId,boolean isShowDialog,ProcessListener listener);

    /**
     * 获取基金的净值
     * @param market
     * @param code
     * @param type
     * @param maxId
     * @param count
     */
    public abstract void getNetValue(String market,String code,String type,
                                                      final int maxId,final int count);
}
