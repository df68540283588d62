package unnamed;

import com.quanorio.modular.dataRequest.CommonBody;

/**
 * The minute-line answer of the quote socket protocol.
 */
public class MinData extends CommonBody {
}
