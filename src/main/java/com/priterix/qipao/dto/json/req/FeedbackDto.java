package com.priterix.qipao.dto.json.req;

public class FeedbackDto {
  /**
   * The capital B makes the bean property feedBackData, not feedbackData.
   */
  private String feedBackData;

  /**
   * @return the feedBackData
   */
  public String getFeedBackData() {
    return feedBackData;
  }

  /**
   * @param feedBackData the feedBackData to set
   */
  public void setFeedBackData(String feedBackData) {
    this.feedBackData = feedBackData;
  }
}
