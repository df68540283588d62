/*
 * Returns, under data, a list of PwdConfig entries; a caller picks the entry whose type matches
 * the transfer and reads its three booleans to learn which passwords that transfer needs. Nothing
 * here searches the list or checks that each type appears once.
 */
package com.quanorio.stock.trade.service.deposit.response;

import com.quanorio.stock.trade.service.BaseResponse;

import java.util.List;

/**
 * Which passwords each kind of bank transfer needs (type 1 bank to securities, 2 back, 3 balance).
 */
public class TransPwdConfigResponse extends BaseResponse {

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<PwdConfig> list;

		public List<PwdConfig> getList() {
			return list;
		}
	}

	public static class PwdConfig {
		private int type;
		private int flag;
		private boolean passwordRequired;
		private boolean bankPasswordRequired;
		private boolean fundPasswordRequired;

		public int getType() {
			return type;
		}

		public int getFlag() {
			return flag;
		}

		public boolean isPasswordRequired() {
			return passwordRequired;
		}

		public boolean isBankPasswordRequired() {
			return bankPasswordRequired;
		}

		public boolean isFundPasswordRequired() {
			return fundPasswordRequired;
		}
	}
}
