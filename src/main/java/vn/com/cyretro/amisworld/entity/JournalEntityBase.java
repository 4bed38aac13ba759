/*
 * Adds nothing to BaseEntity; a journal response typed only by the shared envelope fields.
 */
package vn.com.cyretro.amisworld.entity;

public class JournalEntityBase extends BaseEntity {
}
