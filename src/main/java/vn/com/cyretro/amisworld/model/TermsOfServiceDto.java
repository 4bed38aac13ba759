/*
 * Empty class declaring no fields or methods of its own.
 */
package vn.com.cyretro.amisworld.model;

public class TermsOfServiceDto {
}
