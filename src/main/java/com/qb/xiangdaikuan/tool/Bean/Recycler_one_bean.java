/*
 * Holds one record's data in String fields plus an ArrayList of strings, with getter and setter
 * pairs and no other logic. It implements Serializable with a fixed serialVersionUID, so instances
 * can be written with Java serialization. Here id and applyCount are Strings, whereas in
 * LoanDetail and SearchHistoryBean.DataBean they are int, so copying between them needs a
 * conversion.
 */
package com.qb.xiangdaikuan.tool.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Recycler_one_bean implements Serializable {

    private String name;
    private String score;
    private String description;
    /**
     * The field is declared as the concrete ArrayList, which is Serializable, so the field type
     * itself does not block serialization. It is stored and returned by reference.
     */
    private ArrayList<String> nums;
    /**
     * Fixing this at 1L keeps the stream identifier the same when fields are added or removed.
     * Without it the JVM would compute a value from the class shape, and older serialized forms
     * would stop matching.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String iconUrl;
    private String redirectUrl;
    private String maxAmount;
    private String minAmount;
    /**
     * MinTerms, MaxTerms and RecommendedReason start with upper-case letters. Their setters assign
     * without this because the lower-case parameter names are different variables.
     */
    private String MinTerms;
    private String MaxTerms;
    private String termsUnit;
    private String RecommendedReason;
    private String interest;
    private String applyCount;
    private String desCount;

    public String getApplyCount() {
        return applyCount;
    }

    public String getDesCount() {
        return desCount;
    }

    public void setApplyCount(String applyCount) {
        this.applyCount = applyCount;
    }



    public void setDesCount(String desCount) {
        this.desCount = desCount;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public void setMinTerms(String minTerms) {
        MinTerms = minTerms;
    }

    public void setMaxTerms(String maxTerms) {
        MaxTerms = maxTerms;
    }

    public void setTermsUnit(String termsUnit) {
        this.termsUnit = termsUnit;
    }


    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public String getMinTerms() {
        return MinTerms;
    }

    public String getMaxTerms() {
        return MaxTerms;
    }

    public String getTermsUnit() {
        return termsUnit;
    }


    public String getInterest() {
        return interest;
    }

    public String getScore() {
        return score;
    }

    public void setRecommendedReason(String recommendedReason) {
        RecommendedReason = recommendedReason;
    }

    public String getRecommendedReason() {

        return RecommendedReason;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setNums(ArrayList<String> nums) {
        this.nums = nums;
    }

    public ArrayList<String> getNums() {
        return nums;
    }
}
