/*
 * Shows Comment items using the inherited ListBaseAdapter behaviour unchanged.
 */
package hongbao.app.adapter;

import hongbao.app.base.ListBaseAdapter;
import hongbao.app.bean.Comment;

public class CommentAdapter extends ListBaseAdapter<Comment> {

}
