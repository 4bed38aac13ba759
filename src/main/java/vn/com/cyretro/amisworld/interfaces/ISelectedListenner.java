/*
 * Works like the organization listener, except that its selection callback also receives a flag
 * telling whether the entity is selected.
 */
package vn.com.cyretro.amisworld.interfaces;

import vn.com.cyretro.amisworld.entity.OrganizationEntity;

public interface ISelectedListenner {
    void onSelectedListenner(OrganizationEntity organizationEntity,boolean isSelected);
    void onOrganizationListener(OrganizationEntity organizationEntity);
}
