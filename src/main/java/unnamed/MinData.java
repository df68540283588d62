package unnamed;

import com.quanorio.modular.dataRequest.CommonBody;

/**
 * The minute-line answer of the quote socket protocol.
 */
public class MinData extends CommonBody {

	/** 价格的小数位数 */
	public int DecimalNum = 2;
}
