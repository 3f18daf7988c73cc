/*
 * Holds one shared ComposableLambda built around ComposableContentLambda.
 */
package talnolor

object ComposableHolder2 {
  public  val CONTENT_LAMBDA: ComposableLambda = ComposableLambda(818736383, false, ComposableContentLambda)
}
