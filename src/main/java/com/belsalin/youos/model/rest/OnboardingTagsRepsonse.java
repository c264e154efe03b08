/*
 * Holds named groups of tag strings read with Gson, whose @SerializedName maps the hyphenated key
 * onto onboardingTags.
 */
package com.belsalin.youos.model.rest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnboardingTagsRepsonse {
    @SerializedName("onboarding-tags")
    public List<Tags> onboardingTags;

    /**
     * Inner rather than static, so each instance belongs to an enclosing response.
     */
    public class Tags {
        /**
         * Exposed through getTitle and setTitle, but Gson by default matches the field name
         * itself.
         */
        String name;
        List<String> tags;

        public Tags(String title, List tags) {
            this.name = title;
            this.tags = tags;
        }

        public String getTitle() {
            return name;
        }

        public void setTitle(String title) {
            this.name = title;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }
    }

    public List<Tags> getOnboardingTags() {
        return onboardingTags;
    }

    public void setOnboardingTags(List<Tags> onboardingTags) {
        this.onboardingTags = onboardingTags;
    }


}
