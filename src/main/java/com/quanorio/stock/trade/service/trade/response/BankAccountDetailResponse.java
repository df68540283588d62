/*
 * Nests three levels: data holds one BankAccountDetail, which holds the bank name and account,
 * supportXjbFlag and a list of BankTransType entries. Each entry describes one transfer type with
 * its name, description, default flag and maximum amount, plus the names and URLs of its fast and
 * normal agreements and the xjbDes text and URL. All fields are read-only except defaultTransFlag.
 */
package com.quanorio.stock.trade.service.trade.response;

import com.quanorio.stock.trade.service.BaseResponse;

import java.math.BigDecimal;
import java.util.List;

/**
 * The bank account of a Ping An transfer, with its transfer types.
 */
public class BankAccountDetailResponse extends BaseResponse {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private BankAccountDetail bankAccountDetail;

		public BankAccountDetail getBankAccountDetail() {
			return bankAccountDetail;
		}

		public static class BankAccountDetail {
			private String bankName;
			private String bankAccount;
			/**
			 * supportXjbFlag is an int, not a boolean, so its values are not limited to two; this
			 * class gives them no meaning.
			 */
			private int supportXjbFlag;
			private List<BankTransType> bankTransTypeList;

			public String getBankName() {
				return bankName;
			}

			public String getBankAccount() {
				return bankAccount;
			}

			public int getSupportXjbFlag() {
				return supportXjbFlag;
			}

			public List<BankTransType> getBankTransTypeList() {
				return bankTransTypeList;
			}

			public static class BankTransType {
				private int transType;
				private String transTypeName;
				private String transTypeDes;
				private int defaultTransFlag;
				/**
				 * maxTransBalance is a BigDecimal, so comparing an entered amount needs compareTo
				 * rather than equals, because equals also compares scale (2.0 differs from 2.00).
				 */
				private BigDecimal maxTransBalance;
				private String fastAgreement;
				private String fastAgreementUrl;
				private String normalAgreement;
				private String normalAgreementUrl;
				private String xjbDes;
				private String xjbDesUrl;

				public int getTransType() {
					return transType;
				}

				public String getTransTypeName() {
					return transTypeName;
				}

				public String getTransTypeDes() {
					return transTypeDes;
				}

				public int getDefaultTransFlag() {
					return defaultTransFlag;
				}

				/**
				 * The one setter in the tree, so a caller can move the default from one transfer
				 * type to another in place; keeping a single default is left to the caller.
				 */
				public void setDefaultTransFlag(int defaultTransFlag) {
					this.defaultTransFlag = defaultTransFlag;
				}

				public BigDecimal getMaxTransBalance() {
					return maxTransBalance;
				}

				public String getFastAgreement() {
					return fastAgreement;
				}

				public String getFastAgreementUrl() {
					return fastAgreementUrl;
				}

				public String getNormalAgreement() {
					return normalAgreement;
				}

				public String getNormalAgreementUrl() {
					return normalAgreementUrl;
				}

				public String getXjbDes() {
					return xjbDes;
				}

				public String getXjbDesUrl() {
					return xjbDesUrl;
				}
			}
		}
	}
}
