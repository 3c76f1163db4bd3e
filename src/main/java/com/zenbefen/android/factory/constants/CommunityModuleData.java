/*
 * Adds community configuration keys and list-player settings to the ones inherited from
 * ModuleData.
 */
package com.zenbefen.android.factory.constants;

public class CommunityModuleData extends ModuleData {
	
	/**
	 * 社区类
	 * */
	
	public static final String	columnSet				= "attrs/columnSet";
    /**
     * Like columnSet, these keys sit directly under "attrs/".
     */
    public static final String	showPicButton	= "attrs/showPicButton";
    public static final String	showVideoButton	= "attrs/showVideoButton";
    public static final String	showAudioButton	= "attrs/showAudioButton";
    public static final String	showPostEntry	= "attrs/showPostEntry";
    public static final String	hasHotShot	= "attrs/hasHotShot";
    public static final String	hasEvent	= "attrs/hasEvent";
    public static final String	hasVoting	= "attrs/hasVoting";
    
    // 上下拉刷新列表播放器部分
 	/**此页面使播放器悬浮，但是详情界面要求不悬浮*/
 	public static final boolean	open_list_play		= false;

 	/**
 	 * 播放器层级
 	 */
 	public static final String  player_position = "playerPosition";

 	/** 播放url ,id 标示符 */
 	public static final String	player_url			= "player_url";
 	/** 播放view,id 标示符 */
 	public static final String	player_view			= "player_view";
 	
 	/**
 	 * A compile-time constant, so Java copies its value into the code that uses it. Changing it
 	 * means rebuilding those users as well.
 	 */
 	public static final int	List_player_message_key			= 99;//播放器需要的传值
    
}
