package com.beltavan.gaokao.help;

/**
 * What OnLoginListener.onSignUp receives; nothing reads its content.
 */
public class UserInfo {
}
