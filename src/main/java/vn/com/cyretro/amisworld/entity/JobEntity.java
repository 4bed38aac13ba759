/*
 * Declares an empty class: no fields, and nothing beyond the implicit constructor and the methods
 * inherited from Object.
 */
package vn.com.cyretro.amisworld.entity;

public class JobEntity {
}
