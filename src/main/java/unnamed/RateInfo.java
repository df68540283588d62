/*
 * Plain holder for one rate option: an id, a count, a name and a hit flag. Each is read and
 * written through its own getter and setter, without checks.
 */
package unnamed;

public class RateInfo {
	
	private int rateId;
	private int rateCount;
	private String rateName;
	private boolean rateHit;
	
	public int getRateId() {
		return rateId;
	}
	public void setRateId(int rateId) {
		this.rateId = rateId;
	}
	public int getRateCount() {
		return rateCount;
	}
	public void setRateCount(int rateCount) {
		this.rateCount = rateCount;
	}
	public String getRateName() {
		return rateName;
	}
	public void setRateName(String rateName) {
		this.rateName = rateName;
	}
	public boolean isRateHit() {
		return rateHit;
	}
	public void setRateHit(boolean rateHit) {
		this.rateHit = rateHit;
	}
	

}
