/*
 * Returns, under data, the transfer records as a list; each TransRecord holds when it was
 * entrusted, the bank, the amount, its business type and status, and per-record error fields, all
 * read-only.
 */
package com.quanorio.stock.trade.service.deposit.response;

import com.quanorio.stock.trade.service.BaseResponse;

import java.math.BigDecimal;
import java.util.List;

/**
 * The bank transfer records of a period.
 */
public class TransRecordResponse extends BaseResponse {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<TransRecord> list;

		public List<TransRecord> getList() {
			return list;
		}
	}

	public static class TransRecord {
		/**
		 * initDate and entrustTime are ints, so any leading zero is lost; showing them at a fixed
		 * width needs zero padding, as getFormatTime in CCancelEntrustResponse does.
		 */
		private int initDate;
		private int entrustTime;
		private String bankName;
		private BigDecimal occurBalance;
		private String businessType;
		private String entrustStatus;
		private String cancelInfo;
		private int errorNo;
		private String errorInfo;

		public int getInitDate() {
			return initDate;
		}

		public int getEntrustTime() {
			return entrustTime;
		}

		public String getBankName() {
			return bankName;
		}

		public BigDecimal getOccurBalance() {
			return occurBalance;
		}

		public String getBusinessType() {
			return businessType;
		}

		public String getEntrustStatus() {
			return entrustStatus;
		}

		public String getCancelInfo() {
			return cancelInfo;
		}

		public int getErrorNo() {
			return errorNo;
		}

		public String getErrorInfo() {
			return errorInfo;
		}
	}
}
