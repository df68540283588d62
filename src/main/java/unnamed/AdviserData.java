package unnamed;

import java.io.Serializable;

/**
 * Advisers as the adviser service lists them.
 */
public class AdviserData {

	/**
	 * One adviser: name, introduction, labels (comma separated), company, certificate number and
	 * experience (1: under 3 years, 2: 3-5, 3: 5-10, 4: over 10).
	 */
	public static class AdviserItem implements Serializable {
		private String userName;
		private String intro;
		private String label;
		private String company;
		private String certificationNum;
		private int experienceScope;

		public String getUserName() {
			return userName;
		}

		public String getIntro() {
			return intro;
		}

		public String getLabel() {
			return label;
		}

		public String getCompany() {
			return company;
		}

		public String getCertificationNum() {
			return certificationNum;
		}

		public int getExperienceScope() {
			return experienceScope;
		}
	}
}
