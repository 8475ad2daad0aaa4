package o9;

/** One Instagram story item, the type that StoryAdapter's type token names. */
public class StoryItem {
}
