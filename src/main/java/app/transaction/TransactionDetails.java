/*
 * Holds four string values for one transaction, set by the constructor and replaceable through
 * setters, with no validation.
 */
package app.transaction;

/**
 * A POJO to hold transaction details, including the transaction amount, case ID, currency type, and GUID.
 */
public class TransactionDetails {
	/**
	 * The amount is kept as the string passed in; no parsing or rounding happens here.
	 */
	private String txnAmount;
	private String caseId;
	private String currencyType;
	private String guid;

	/**
	 * The arguments run amount, case id, currency, guid; all four are Strings, so swapped
	 * arguments still compile.
	 */
	public TransactionDetails(String txnAmount,String caseId,String currencyType,String guid){
		this.txnAmount = txnAmount;
		this.caseId = caseId;
		this.currencyType = currencyType;
		this.guid = guid;
	}

	public String getCaseId() {
		return caseId;
	}

	public String getCurrencyType() {
		return currencyType;
	}

	public String getGuid() {
		return guid;
	}

	public String getTxnAmount() {
		return txnAmount;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public void setCurrencyType(String currencyType) {
		this.currencyType = currencyType;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setTxnAmount(String txnAmount) {
		this.txnAmount = txnAmount;
	}
}
