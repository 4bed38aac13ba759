package vn.com.cyretro.amisworld.event;

import vn.com.cyretro.amisworld.entity.DocumentEntity;

/**
 * EventBus event carrying a document opened from the search results, to be added to the recent
 * list.
 */
public class OnUpdateSearchDocumentRecent {
    private DocumentEntity documentEntity;

    public OnUpdateSearchDocumentRecent(DocumentEntity documentEntity) {
        this.documentEntity = documentEntity;
    }

    public DocumentEntity getDocumentEntity() {
        return documentEntity;
    }
}
