/*
 * Feed row holding a public, directly assigned list of JournalCommentEntity comments, reported as
 * feed type 11. The list is null until a caller sets it.
 */
package vn.com.cyretro.amisworld.model;

import java.util.List;

import vn.com.cyretro.amisworld.entity.JournalCommentEntity;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

public class CommentListItem implements IBaseNewFeedItem {
    public List<JournalCommentEntity> commentUnits;

    @Override
    public int getFeedItemType() {
        return 11;
    }
}
