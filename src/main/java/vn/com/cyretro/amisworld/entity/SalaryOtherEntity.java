/*
 * Plain holder for one salary item: an amount, a description, a name and two int codes, each with
 * a getter and setter.
 */
package vn.com.cyretro.amisworld.entity;

public class SalaryOtherEntity {
	
	/**
	 * Primitive double, so an unset amount reads 0.0 rather than null.
	 */
	private double Amount;
	private String Description;
	/**
	 * DictionaryKey and PayrollItemType are ints that read 0 when unset.
	 */
	private int DictionaryKey;
	private String PayrollItemName;
	private int PayrollItemType;
	public double getAmount() {
		return Amount;
	}
	public String getDescription() {
		return Description;
	}
	public int getDictionaryKey() {
		return DictionaryKey;
	}
	public String getPayrollItemName() {
		return PayrollItemName;
	}
	public int getPayrollItemType() {
		return PayrollItemType;
	}
	public void setAmount(double amount) {
		Amount = amount;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public void setDictionaryKey(int dictionaryKey) {
		DictionaryKey = dictionaryKey;
	}
	public void setPayrollItemName(String payrollItemName) {
		PayrollItemName = payrollItemName;
	}
	public void setPayrollItemType(int payrollItemType) {
		PayrollItemType = payrollItemType;
	}
	
	
	
}
