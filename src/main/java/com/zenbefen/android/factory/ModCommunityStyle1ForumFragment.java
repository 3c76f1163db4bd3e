package com.zenbefen.android.factory;

import com.zenbefen.android.factory.base.BaseSimpleFragment;

/**
 * 社区的论坛页
 */
public class ModCommunityStyle1ForumFragment extends BaseSimpleFragment {
    /** 论坛宫格里点选的二级栏目（fid 为 "0" 的版块）id，论坛页显示该栏目 */
    public static String column_id = "";
}
