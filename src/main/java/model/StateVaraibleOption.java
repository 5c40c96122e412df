/*
 * Seven plain option constants for state variables, with no fields or behaviour.
 */
package model;

public enum StateVaraibleOption {
	DELETE, RENAME, LAG, SUM, MULTIPLY, CONCAT, DIFF;
}
