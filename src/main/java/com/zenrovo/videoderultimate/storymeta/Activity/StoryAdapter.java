package com.zenrovo.videoderultimate.storymeta.Activity;

import o9.StoryItem;

public class StoryAdapter extends b8.a_2<StoryItem> {

    /**
     * The click handler argument is never stored; the constructor does nothing.
     */
    public StoryAdapter(InstagramActivity.StoryClickHandler instaActivityObj) {
    }
}
