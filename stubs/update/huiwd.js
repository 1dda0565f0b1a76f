[{"verCode":2,"verName":"1.1"}]
