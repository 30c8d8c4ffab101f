/*
 * Package-private empty class with no members.
 */
package com.pingan.anydoor.module.msgcenter;

final class MsgCenterStub {
}
