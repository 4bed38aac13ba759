/*
 * Holds ten boolean permission flags, each with an is-getter and a setter and no other logic. It
 * implements Serializable, so the whole set can be written with Java object serialization.
 */
package vn.com.cyretro.amisworld.entity;

import java.io.Serializable;

public class SMEPermissionEntity implements Serializable {

	/**
	 * All flags are primitive boolean, so each reads false until set; an object built without data
	 * reads false for every flag rather than holding null.
	 */
	private boolean DisplayPrice;
	private boolean FinalcialReport;
	private boolean GLAccountLedgerMaster;
	private boolean GLSummaryEmployeeDebit;
	private boolean INInventoryBookSummary;
	private boolean InventoryByExpiryDate;
	private boolean PaymentableAnalysis;
	private boolean PaymentableSummary;
	private boolean ReceivableAnalysis;
	private boolean ReceivableSummary;
	

	/**
	 * Getters return their flag unchanged, and no flag depends on another, so setting one never
	 * changes another.
	 */
	public boolean isDisplayPrice() {
		return DisplayPrice;
	}

	public boolean isFinalcialReport() {
		return FinalcialReport;
	}

	public boolean isGLAccountLedgerMaster() {
		return GLAccountLedgerMaster;
	}

	public boolean isGLSummaryEmployeeDebit() {
		return GLSummaryEmployeeDebit;
	}

	public boolean isINInventoryBookSummary() {
		return INInventoryBookSummary;
	}

	public boolean isInventoryByExpiryDate() {
		return InventoryByExpiryDate;
	}

	public boolean isPaymentableAnalysis() {
		return PaymentableAnalysis;
	}

	public boolean isPaymentableSummary() {
		return PaymentableSummary;
	}

	public boolean isReceivableAnalysis() {
		return ReceivableAnalysis;
	}

	public boolean isReceivableSummary() {
		return ReceivableSummary;
	}

	/**
	 * Setters only store the value. Nothing checks combinations of flags or records which were
	 * set, so an explicit false cannot be told from a default.
	 */
	public void setDisplayPrice(boolean displayPrice) {
		DisplayPrice = displayPrice;
	}

	public void setFinalcialReport(boolean finalcialReport) {
		FinalcialReport = finalcialReport;
	}

	public void setGLAccountLedgerMaster(boolean gLAccountLedgerMaster) {
		GLAccountLedgerMaster = gLAccountLedgerMaster;
	}

	public void setGLSummaryEmployeeDebit(boolean gLSummaryEmployeeDebit) {
		GLSummaryEmployeeDebit = gLSummaryEmployeeDebit;
	}

	public void setINInventoryBookSummary(boolean iNInventoryBookSummary) {
		INInventoryBookSummary = iNInventoryBookSummary;
	}

	public void setInventoryByExpiryDate(boolean inventoryByExpiryDate) {
		InventoryByExpiryDate = inventoryByExpiryDate;
	}

	public void setPaymentableAnalysis(boolean paymentableAnalysis) {
		PaymentableAnalysis = paymentableAnalysis;
	}

	public void setPaymentableSummary(boolean paymentableSummary) {
		PaymentableSummary = paymentableSummary;
	}

	public void setReceivableAnalysis(boolean receivableAnalysis) {
		ReceivableAnalysis = receivableAnalysis;
	}

	public void setReceivableSummary(boolean receivableSummary) {
		ReceivableSummary = receivableSummary;
	}

	
	

}
