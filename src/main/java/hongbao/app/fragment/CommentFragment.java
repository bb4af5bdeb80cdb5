/*
 * Lists comments through a new CommentAdapter and answers false to both of the base list's
 * data-request hooks, so it adds no loading of its own.
 */
package hongbao.app.fragment;

import hongbao.app.adapter.CommentAdapter;
import hongbao.app.base.BaseListFragment;
import hongbao.app.bean.Comment;

public class CommentFragment extends BaseListFragment<Comment> {

    private static final String CACHE_KEY_PREFIX = "commentlist";
    private static final String tag = CommentFragment.class.getSimpleName();

    /**
     * A fresh adapter is built on each call.
     */
    @Override
    protected CommentAdapter getListAdapter() {
        return new CommentAdapter();
    }

    @Override
    protected boolean requestDataIfViewCreated() {
        return false;
    }

    @Override
    protected boolean onTimeRefresh() {
        return false;
    }
}
