// Stand-in for the QQ open SDK's com.tencent.connect.UserInfo (QQ user-info request); ThirdPlatUtil
// only declares a field of this type.
package com.tencent.connect;

public class UserInfo {
}
