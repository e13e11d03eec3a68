/*
 * Copies the success flag, then runs the subclass's transResponse inside this constructor, so a
 * subclass object is fully parsed once built.
 */
package com.eldanix.base.command.response;

/**
 * 应答解析基类，构造时解析应答
 */
public abstract class ABSResponse {
    private boolean isCorrect;

    public ABSResponse(QDResponse response) {
        isCorrect = response.isCorrect();
        // Runs before subclass field initializers, so fields set in transResponse must have none
        // or they would be overwritten.
        transResponse(response);
    }

    /**
     * 解析应答内容
     */
    protected abstract void transResponse(QDResponse response);

    public boolean isCorrect() {
        return isCorrect;
    }
}
