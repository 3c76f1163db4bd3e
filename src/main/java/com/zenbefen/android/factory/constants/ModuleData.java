package com.zenbefen.android.factory.constants;

/**
 * Base of the module attribute key classes (CommentModuleData, CommunityModuleData).
 */
public class ModuleData {
}
