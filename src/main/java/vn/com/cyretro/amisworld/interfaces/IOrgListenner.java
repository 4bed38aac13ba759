/*
 * Declares two callbacks, each receiving an organization entity: a general one and one for
 * selection.
 */
package vn.com.cyretro.amisworld.interfaces;

import vn.com.cyretro.amisworld.entity.OrganizationEntity;

public interface IOrgListenner {
    void onOrganizationListener(OrganizationEntity organizationEntity);
    void onSelectedListenner(OrganizationEntity organizationEntity);
}
