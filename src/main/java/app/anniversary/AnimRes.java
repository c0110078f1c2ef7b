/*
 * Three public static int fields, left non-final, so any code may reassign them.
 */
package app.anniversary;

public abstract class AnimRes {
    public static int animA = 2131623936;

    public static int animB = 2131623937;

    public static int animC = 2131623938;
}
